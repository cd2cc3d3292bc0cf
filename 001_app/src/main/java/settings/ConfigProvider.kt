/*
 * Declares the device, app and environment facts SDK components query; every text and number
 * getter may return null, while network type and permission status are always given.
 */
package settings

import app.device.DeviceType
import permissions.PermissionState

/**
 * Supplies the device and application facts that SDK components report.
 */
interface ConfigProvider {
    fun getSdkName(): String?
    fun getProcessName(): String?
    fun getVersionCode(): Int?
    fun getOptionalCode(): Int?
    fun getOptionalFlag(): Boolean?
    fun getEnvironment(): String?
    fun getDeviceName(): String?
    fun getModel(): String?
    fun getBrand(): String?
    fun getCountry(): String?
    fun getRegion(): String?
    fun getLocale(): String?
    fun getUserAgent(): String?
    fun getNetworkType(): DeviceType
    fun getPermissionStatus(): PermissionState
}
