/*
 * Final subclass of PrimaryHelperBase that declares no members of its own.
 */
package app.ui.base;

public final class PrimaryBaseHelper extends app.ui.support.PrimaryHelperBase {}
