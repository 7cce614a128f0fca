// Stand-in for Kaltura tvplayer's prefetch manager (not served): nothing is prefetched (see OfflineManager).
package com.kaltura.tvplayer.offline;

import java.util.HashSet;
import java.util.Set;

public class Prefetch {

    private final Set<String> prefetched = new HashSet<>();

    public boolean isPrefetched(String assetId) {
        return prefetched.contains(assetId);
    }
}
