/*
 * Kick-delay kinds; PlayerInfo reads a configured delay for SPAM.
 */
package me.selletra.managers;

public enum KickType {
	SPAM,
	;
}
