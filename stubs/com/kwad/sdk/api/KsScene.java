// Stand-in for the Kuaishou (KS) ad SDK's KsScene: the slot and the number of ads one load asks for.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
