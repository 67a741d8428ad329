// Stand-in for the content SDK's report dialog (app.ads.ReportDialog); the app uses only its reason-selection listener.
package app.ads;

public class ReportDialog {
    public interface SelectListener {
        void onSelected(int position, IdNamePair reason, int previousPosition, boolean needsText);
    }
}
