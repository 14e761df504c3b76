package io.privonor.johttp

class BaseUrl(raw: String) {

    val baseUrl = raw.trim().trimEnd('/')

    fun resolve(url: Url): String {
        // A per-URL base is used only when it is absolute http or https.
        val override = url.base
            ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }

        val root = override ?: baseUrl
        return url.encodedBaseAndPath(root) + url.encodedQuery()
    }

    fun resolve(path: String): String {
        val normalizedPath = if (path.startsWith("/")) path else "/$path"
        return baseUrl + normalizedPath
    }

    override fun toString(): String {
        return baseUrl
    }
}
