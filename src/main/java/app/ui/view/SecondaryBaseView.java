/*
 * Final subclass of BaseView that declares no fields, constructors or methods.
 */
package app.ui.view;

import app.widget.BaseView;

public final class SecondaryBaseView extends BaseView {
}
