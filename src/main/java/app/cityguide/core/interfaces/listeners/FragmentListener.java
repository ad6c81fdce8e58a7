/*
 * The host activity implements this; fragments call openLink with a URL string.
 */
package app.cityguide.core.interfaces.listeners;

/**
 * Services the host activity offers to its fragments: opening a web link.
 */
public interface FragmentListener {

    void openLink(String url);
}
