// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): the result of a port task.
package net.posprinter.posprinterface;

public interface TaskCallback {
    void OnSucceed();

    void OnFailed();
}
