package app.registration

import app.model.SdkStatus

/**
 * 注册信息仓库，负责SDK注册状态和Token存储
 */
interface RegistrationRepository {
    /**
     * 获取注册Token
     */
    fun getToken(): String?

    /**
     * 检查是否已注册
     */
    fun isRegistered(): Boolean

    /**
     * 获取SDK状态
     */
    fun getState(): SdkStatus

    /**
     * 保存注册Token
     */
    fun saveToken(token: String)
}
