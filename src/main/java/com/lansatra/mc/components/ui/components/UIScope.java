/*
 * Keeps a tree of scopes, each holding an untyped list of UI components, and answers type-filtered
 * lookups over one scope, its descendants, its ancestors, or both. A scope links itself into its
 * parent's child list when it is constructed, so the tree grows just by creating scopes, while
 * detaching needs an explicit removeChildScope on the parent. Results list the current scope's
 * matches before those of other scopes.
 */
package com.lansatra.mc.components.ui.components;

import com.lansatra.mc.components.ui.behaviors.IComponentDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public final class UIScope {

	private final Vector<? super Object> m_components = new Vector<>();

	private final Vector<UIScope> m_uiScopes = new Vector<>();

	private final UIScope m_parent;

	/**
	 * A null parent makes this a root; otherwise the new scope is appended to the parent's
	 * children before the constructor returns.
	 */
	public UIScope(UIScope parent) {
		m_parent = parent;
		if (parent != null) {
			m_parent.addChildScope(this);
		}
	}

	void addChildScope(UIScope scope) {
		m_uiScopes.add(scope);
	}

	public void removeChildScope(UIScope scope) {
		m_uiScopes.remove(scope);
	}

	public UIScope getParentScope() {
		return m_parent;
	}

	/**
	 * Walks the parent chain recursively and returns the scope that has no parent; a root returns
	 * itself.
	 */
	public UIScope getTopScope() {
		if (m_parent != null) {
			return m_parent.getTopScope();
		}
		return this;
	}

	/**
	 * Returns the live backing Vector, so changes made through the returned list alter this scope
	 * directly.
	 */
	public List<? super Object> getComponents() {
		return m_components;
	}

	public void addComponent(Object component) {
		m_components.add(component);
	}

	public void removeComponent(Object component) {
		m_components.remove(component);
	}

	/**
	 * Removes only this scope's components; child scopes stay attached.
	 */
	void clear() {
		m_components.clear();
	}

	public <T> List<T> getCompatibles(Class<T> clazz) {
		ArrayList<T> compatibles = new ArrayList<>();

		// Iterate over a snapshot so concurrent modifications do not interfere
		for (Object candidate : m_components.toArray(new Object[m_components.size()])) {
			// The unchecked cast below holds because isInstance has just accepted the candidate;
			// subclasses and implementers of clazz match too.
			if (clazz.isInstance(candidate)) {
				compatibles.add((T) candidate);
			}
		}
		return compatibles;
	}

	/**
	 * Depth-first: this scope's matches come first, then each child's whole subtree in the order
	 * the children were added.
	 */
	public <T> List<T> getCompatiblesWithChildren(Class<T> clazz) {
		List<T> compatibles = getCompatibles(clazz);

		for (UIScope childScope : m_uiScopes.toArray(new UIScope[m_uiScopes.size()])) {
			compatibles.addAll(childScope.getCompatiblesWithChildren(clazz));
		}

		return compatibles;
	}

	/**
	 * Collects matches from this scope up to the root, nearest scope first; siblings and
	 * descendants are not visited.
	 */
	public <T> List<T> getComponentsInAncestorScopes(Class<T> clazz) {
		List<T> compatibles = getCompatibles(clazz);
		UIScope parent = getParentScope();
		if (parent != null) {
			compatibles.addAll(parent.getComponentsInAncestorScopes(clazz));
		}
		return compatibles;
	}

	/**
	 * Each nesting level adds one space to the indent; child scopes are printed before this
	 * scope's own components, and decorated components show their title instead of toString.
	 */
	public static void print(String indent, UIScope scope) {
		System.out.println(indent + "|- Scope (" + scope + ")");

		for (UIScope o : scope.m_uiScopes) {
			print(indent + ' ', o);
		}

		for (Object o : scope.m_components) {
			if (o instanceof IComponentDecoration) {
				System.out.println(indent + " |-Component (" + ((IComponentDecoration) o).getTitle() + ')');
			} else {
				System.out.println(indent + " |-Component (" + o + ')');
			}
		}
	}

	public <T> List<T> getAllComponents(Class<T> clazz) {
		List<T> components = new ArrayList<>();
		components.addAll(getCompatibles(clazz));
		for (UIScope childScope : m_uiScopes) {
			components.addAll(childScope.getAllComponents(clazz));
		}

		return components;
	}

	/**
	 * Matches in this scope appear in both the ancestor list and the descendant list; the HashSet
	 * collapses such duplicates but loses ordering and depends on the components' equals and
	 * hashCode.
	 */
	public <T> Collection<T> getInAncestorAndChildrenScopes(Class<T> clazz) {
		Set<T> components = new HashSet<>();
		components.addAll(getComponentsInAncestorScopes(clazz));
		components.addAll(getAllComponents(clazz));

		return components;
	}
}
