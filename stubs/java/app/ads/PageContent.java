// Stand-in for the novel reader's page content type, which the first commit names app.ads.PageContent.
package app.ads;

public interface PageContent {
}
