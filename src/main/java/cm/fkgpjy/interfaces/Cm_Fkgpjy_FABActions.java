/*
 * Declares two no-argument callbacks, showFAB and hideFAB, that implementers supply.
 */
package cm.fkgpjy.interfaces;

public interface Cm_Fkgpjy_FABActions {
	void showFAB();
	void hideFAB();
}
