/*
 * Trims one header parameter and splits it at its first '=' only.
 */
package io.privonor.johttp

public object HeaderPartSplitter : (String) -> List<String> {
    override fun invoke(p1: String): List<String> = p1.trim().split('=', limit = 2)
}
