/*
 * Carries a region id as a plain Int rather than a parsed response.
 */
package com.obmetro.gmm.event

class RegionResult {
    class GetRegionId(val regionId: Int)
}
