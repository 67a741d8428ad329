package app.ads;

/**
 * The report part of an ad request's parameters (AdRequestParams); nothing reads its content.
 */
public class ReportInfo {
}
