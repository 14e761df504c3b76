/*
 * Declares the typed keys under which MarkdownPlugin's visitors store per-node values in the
 * shared RenderProps just before requesting that node's spans. They cover list items, headings,
 * links, paragraphs and code blocks, and each key is identified by its string name.
 */
package markdown;

import io.noties.markwon.Prop;

public abstract class SpanKeys {

    public static final Prop<ListItemType> LIST_ITEM_TYPE = Prop.of(
            "list-item-type");

    public static final Prop<Integer> BULLET_LIST_ITEM_LEVEL = Prop.of(
            "bullet-list-item-level");

    public static final Prop<Integer> ORDERED_LIST_ITEM_NUMBER = Prop.of(
            "ordered-list-item-number");

    public static final Prop<Integer> HEADING_LEVEL = Prop.of(
            "heading-level");

    public static final Prop<String> LINK_DESTINATION = Prop.of(
            "link-destination");

    public static final Prop<Boolean> PARAGRAPH_IS_IN_TIGHT_LIST = Prop.of(
            "paragraph-is-in-tight-list");

    public static final Prop<String> CODE_BLOCK_INFO = Prop.of(
            "code-block-info");

    /**
     * Stored under LIST_ITEM_TYPE to say whether an item was given an ordered number or a bullet
     * level.
     */
    public enum ListItemType {
        BULLET,
        ORDERED
    }
}
