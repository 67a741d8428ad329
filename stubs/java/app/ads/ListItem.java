// Stand-in for the content SDK's list entry type (app.ads.ListItem): an entry of an ItemList.
package app.ads;

public interface ListItem {
}
