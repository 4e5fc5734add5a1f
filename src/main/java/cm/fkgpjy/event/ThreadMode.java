/*
 * Declares four constants with no fields or behaviour; any meaning comes from the code that checks
 * them.
 */
package cm.fkgpjy.event;

public enum ThreadMode {
    POSTING,

    MAIN,

    BACKGROUND,

    ASYNC
}
