/*
 * Switches to a document chosen from the overflow list. It first moves the document to the front
 * of the tab model's list so it lands in a visible slot. It then closes and unlocks the current
 * document, and only then makes the chosen one current.
 */
package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.ChemDocument;

final class DocumentSelectListener implements ActionListener {

    private ChemDocument document;
    private TabBar tabBar;

    DocumentSelectListener(TabBar tabBar, ChemDocument document) {
        this.tabBar = tabBar;
        this.document = document;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        tabBar.tabModel.getDocuments().remove(document);
        tabBar.tabModel.getDocuments().add(0, document);
        tabBar.tabModel.getCurrent().close();
        tabBar.tabModel.getCurrent().setLocked(false);
        tabBar.tabModel.setCurrent(document);
    }
}
