/* Stand-in for the host program's FieldViewerContributionFactory (the host can't be had): per field a "Copy <name>"
 * command and handler (the focused table's or tree's selected rows, that field's column, to the clipboard), and
 * the menu items for them in the context menu popup:<identifier>. */
package com.lansatra.mc.ui.handlers;

import com.lansatra.mc.ui.model.fields.Field;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Category;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.menus.AbstractContributionFactory;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

public class FieldViewerContributionFactory extends AbstractContributionFactory {

	private static final String CATEGORY = "com.lansatra.mc.fields"; //$NON-NLS-1$
	private final Field[] m_fields;
	private final IWorkbenchPartSite m_site;
	private final String m_identifier;

	public FieldViewerContributionFactory(Field[] fields, IWorkbenchPartSite site, String identifier) {
		super("popup:" + identifier + "?after=additions", "com.lansatra.mc.host"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		m_fields = fields;
		m_site = site;
		m_identifier = identifier;
	}

	private String commandId(int column) {
		return m_identifier + ".copy." + column; //$NON-NLS-1$
	}

	/** One command per field, in field order, defined on first use. */
	public Collection<Command> createCommands() {
		ICommandService cs = m_site.getService(ICommandService.class);
		Category category = cs.getCategory(CATEGORY);
		if (!category.isDefined()) {
			category.define("Fields", "Commands on the fields of a viewer"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		List<Command> commands = new ArrayList<Command>();
		for (int i = 0; i < m_fields.length; i++) {
			Command c = cs.getCommand(commandId(i));
			if (!c.isDefined()) {
				c.define("Copy " + m_fields[i].getName(), "Copies the selected rows' " + m_fields[i].getName(), category); //$NON-NLS-1$ //$NON-NLS-2$
			}
			commands.add(c);
		}
		return commands;
	}

	/** The handlers of createCommands(), in the same order. */
	public Collection<IHandler> createHandlers() {
		List<IHandler> handlers = new ArrayList<IHandler>();
		for (int i = 0; i < m_fields.length; i++) {
			final int column = i;
			handlers.add(new AbstractHandler() {
				public Object execute(ExecutionEvent event) {
					copyColumn(column);
					return null;
				}
			});
		}
		return handlers;
	}

	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
		for (int i = 0; i < m_fields.length; i++) {
			additions.addContributionItem(new CommandContributionItem(new CommandContributionItemParameter(
					serviceLocator, null, commandId(i), CommandContributionItem.STYLE_PUSH)), null);
		}
	}

	private static void copyColumn(int column) {
		Display display = Display.getCurrent();
		Control focus = display == null ? null : display.getFocusControl();
		Item[] items = focus instanceof Table ? ((Table) focus).getSelection()
				: focus instanceof Tree ? ((Tree) focus).getSelection() : new Item[0];
		StringBuilder sb = new StringBuilder();
		for (Item item : items) {
			if (sb.length() > 0) {
				sb.append(System.lineSeparator());
			}
			sb.append(item instanceof TableItem ? ((TableItem) item).getText(column) : ((TreeItem) item).getText(column));
		}
		if (items.length > 0) {
			Clipboard clipboard = new Clipboard(display);
			clipboard.setContents(new Object[] { sb.toString() }, new Transfer[] { TextTransfer.getInstance() });
			clipboard.dispose();
		}
	}
}
