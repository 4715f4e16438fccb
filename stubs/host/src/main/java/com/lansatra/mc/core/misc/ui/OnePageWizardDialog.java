/* Stand-in for the host program's OnePageWizardDialog (the host can't be had): a wizard dialog showing
 * one page, whose size can be held between limits. */
package com.lansatra.mc.core.misc.ui;

import com.lansatra.mc.ui.misc.ImageImageDescriptor;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

public class OnePageWizardDialog extends WizardDialog {
	private int m_minWidth, m_maxWidth = Integer.MAX_VALUE, m_minHeight, m_maxHeight = Integer.MAX_VALUE;
	private Image m_image;

	public OnePageWizardDialog(Shell parentShell, final IWizardPage page) {
		super(parentShell, new Wizard() {
			{
				setWindowTitle(page.getTitle());
				addPage(page);
			}

			public boolean performFinish() {
				return true;
			}
		});
	}

	/** (Spelled as the host spells it.) */
	public void setWidthConstaint(int min, int max) {
		m_minWidth = min;
		m_maxWidth = max;
	}

	public void setHeightConstraint(int min, int max) {
		m_minHeight = min;
		m_maxHeight = max;
	}

	/** The image of the window and, unless the page has its own, of the title area. */
	public void setImage(Image image) {
		m_image = image;
		if (image != null) {
			((Wizard) getWizard()).setDefaultPageImageDescriptor(new ImageImageDescriptor(image));
		}
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (m_image != null) {
			newShell.setImage(m_image);
		}
		newShell.setMinimumSize(m_minWidth, m_minHeight);
	}

	@Override
	protected Point getInitialSize() {
		Point p = super.getInitialSize();
		return new Point(Math.max(m_minWidth, Math.min(m_maxWidth, p.x)), Math.max(m_minHeight, Math.min(m_maxHeight, p.y)));
	}
}
