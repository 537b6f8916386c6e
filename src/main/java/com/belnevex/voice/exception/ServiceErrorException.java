package com.belnevex.voice.exception;

/**
 * The speech service answered a packet with a status other than 2xx; the message is that answer.
 */
public class ServiceErrorException extends Exception {
    public ServiceErrorException(String message) {
        super(message);
    }
}
