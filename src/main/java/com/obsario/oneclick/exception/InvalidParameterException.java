/*
 * Unchecked exception for invalid arguments that carries only a message and can be caught as
 * IllegalArgumentException.
 */
package com.obsario.oneclick.exception;

/**
 * Thrown if an invalid parameter is passed.
 * 
 *
 */
@SuppressWarnings("serial")
public final class InvalidParameterException extends IllegalArgumentException{

	public InvalidParameterException(String message){
		super(message);
	}
}
