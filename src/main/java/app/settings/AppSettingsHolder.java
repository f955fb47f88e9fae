/*
 * Holds one static HandlerRegistry, built once when the class loads and seeded with
 * DefaultSettings.defaults as its children.
 */
package app.settings;

import app.routing.HandlerRegistry;

import config.DefaultSettings;

public abstract class AppSettingsHolder {
    public static final HandlerRegistry settings;

    static {
        HandlerRegistry handlerRegistry = new HandlerRegistry();
        handlerRegistry.addChildren(DefaultSettings.defaults);
        settings = handlerRegistry;
    }
}
