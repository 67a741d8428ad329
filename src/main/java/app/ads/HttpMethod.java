/*
 * Names four HTTP request verbs as enum constants.
 */
package app.ads;

/**
 * HTTP request methods used by HttpRequestHelper.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE
}
