/*
 * Keys for the fields of a user-tracking event: the page, the event id and three arguments.
 */
package app.ads;

/**
 * Keys of a user-tracking event's fields.
 */
public enum LogField {
    PAGE, EVENTID, ARG1, ARG2, ARG3
}
