package app.ads;

/**
 * Base type of the settings holders; declares nothing.
 */
public class BaseSettings {
}
