/*
 * Implements both ConfirmInterface callbacks as empty methods that do nothing.
 */
package ru.norrelix.battleship;

public class ConfirmListener implements ConfirmInterface {

    @Override
    public void Confirm() {

    }

    @Override
    public void Cancel() {

    }
}
