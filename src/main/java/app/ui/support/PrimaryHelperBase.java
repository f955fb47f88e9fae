package app.ui.support;

/** Base of the DI-registered PrimaryBaseHelper; it has no members. */
public class PrimaryHelperBase {}
