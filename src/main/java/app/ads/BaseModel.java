package app.ads;

/**
 * Serializable base of the app's models and events; the same as BaseModel2.
 */
public class BaseModel extends BaseModel2 {
}
