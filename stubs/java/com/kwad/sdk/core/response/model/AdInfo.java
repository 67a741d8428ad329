// Stand-in for com.kwad.sdk.core.response.model.AdInfo (Kuaishou ad SDK ad description: app and
// material details the app reports after a video).
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();
    public AdConversionInfo adConversionInfo = new AdConversionInfo();
    public AdMaterialInfo adMaterialInfo = new AdMaterialInfo();

    public static class AdBaseInfo {
        public String appPackageName;
        public String appName;
    }

    public static class AdConversionInfo {
        public String appDownloadUrl;
    }

    public static class AdMaterialInfo {
        public List<MaterialFeature> materialFeatureList = new ArrayList<>();

        public static class MaterialFeature {
            public String materialUrl;
            public int videoDuration;
        }
    }
}
