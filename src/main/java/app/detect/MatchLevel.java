/*
 * Lists five detection outcomes, ordered from no match to full match.
 */
package app.detect;

public enum MatchLevel
{
	NO_MATCH, INCONCLUSIVE, WEAK_MATCH, SOLID_MATCH, FULL_MATCH;
}
