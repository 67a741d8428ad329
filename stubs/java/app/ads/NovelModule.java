// Stand-in for the novel SDK's module base, which the first commit names app.ads.NovelModule: told when the SDK starts and when
// a novel context is created.
package app.ads;

public abstract class NovelModule {

    public void onSDKInit() {
    }

    public abstract void onNovelModuleCreate(NovelContext novelContext);
}
