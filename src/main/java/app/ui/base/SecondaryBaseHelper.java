/*
 * Final subclass of SecondaryHelperBase that declares no members of its own.
 */
package app.ui.base;

public final class SecondaryBaseHelper extends app.ui.support.SecondaryHelperBase {}
