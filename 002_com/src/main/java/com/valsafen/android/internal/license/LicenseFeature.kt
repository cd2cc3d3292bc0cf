/*
 * Lists the licensable features by the string ids that a license's features list holds;
 * LicenseData.createDummyLicense grants every id.
 */
package com.valsafen.android.internal.license

import com.google.gson.annotations.SerializedName

enum class LicenseFeature(val id: String) {
  @SerializedName("hesp") HESP("hesp"), @SerializedName("multiview") MULTIVIEW("multiview"), @SerializedName("theoads") THEOADS("theoads");

  companion object {
    /**
     * Scans linearly and returns null when no feature has the id.
     */
    fun fromId(id: String): LicenseFeature? {
      for (feature in values()) {
        if (feature.id == id) {
          return feature
        }
      }
      return null
    }

    fun getAllIds(): List<String> {
      return values().map { f: LicenseFeature -> f.id }
    }
  }
}
