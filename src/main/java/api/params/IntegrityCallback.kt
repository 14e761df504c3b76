package api.params

/**
 * serviceNonce passed back is the helper's current nonce when the result arrives.
 */
interface IntegrityCallback {
    /**
     * 开始请求 PlayIntegrity
     */
    fun onStart()

    /**
     * 获取 PlayIntegrity 成功
     *
     * @param integrityToken
     */
    fun onIntegritySuccess(integrityToken: String, serviceNonce: String)

    /**
     * 获取 PlayIntegrity 失败
     *
     * @param e
     */
    fun onIntegrityError(e: Exception, errorCode: Int, serviceNonce: String)
}
