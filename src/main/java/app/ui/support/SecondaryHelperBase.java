package app.ui.support;

/** Base of the DI-registered SecondaryBaseHelper; it has no members. */
public class SecondaryHelperBase {}
