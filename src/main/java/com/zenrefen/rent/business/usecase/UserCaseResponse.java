/*
 * Holds a single public message string for a use case result, with no accessors.
 */
package com.zenrefen.rent.business.usecase;

public class UserCaseResponse {

    public String message;
}
