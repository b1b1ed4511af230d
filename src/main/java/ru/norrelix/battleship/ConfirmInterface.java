/*
 * Callbacks ConfirmActor invokes when its yes or no button is touched.
 */
package ru.norrelix.battleship;

public interface ConfirmInterface {
    void Confirm();
    void Cancel();
}
