/*
 * Single callback that LoginRequest implements to handle a finished login.
 */
package app.ui;

public interface LoginCallback
{
    void onResult();
}
