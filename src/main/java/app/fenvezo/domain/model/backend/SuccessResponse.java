/*
 * Generic envelope of a payload, a success flag and a message.
 */
package app.fenvezo.domain.model.backend;

public class SuccessResponse<T> {

    public T data;

    public boolean success;

    public String message;
}
