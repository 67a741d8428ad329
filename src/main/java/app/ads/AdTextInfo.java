/*
 * Holds an ad's title, subtitle and button text in public fields, each with a getter and a setter.
 * onEvent takes an event name and has an empty body, so calling it has no effect.
 */
package app.ads;

public class AdTextInfo {

	public String title;

	public String subtitle;

	public String buttonText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
          
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void onEvent(String eventName) {}
	public String getSubtitle() {
		
		return subtitle;
	}
    public String getButtonText() {
              return buttonText;
    }


}
