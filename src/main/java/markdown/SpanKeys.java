package markdown;

import ni.o_2;

/**
 * Typed keys under which the MarkdownPlugin handlers store values for the node being rendered.
 */
public abstract class SpanKeys {

    public static final o_2<ListItemType> LIST_ITEM_TYPE = o_2.b(
            "list-item-type");

    public static final o_2<Integer> BULLET_LIST_ITEM_LEVEL = o_2.b(
            "bullet-list-item-level");

    /**
     * Holds the ordered list's running number at the moment the item was visited.
     */
    public static final o_2<Integer> ORDERED_LIST_ITEM_NUMBER = o_2.b(
            "ordered-list-item-number");

    public static final o_2<Integer> HEADING_LEVEL = o_2.b(
            "heading-level");

    public static final o_2<String> LINK_DESTINATION = o_2.b(
            "link-destination");

    /**
     * Written for every paragraph, with both true and false values.
     */
    public static final o_2<Boolean> PARAGRAPH_IS_IN_TIGHT_LIST = o_2.b(
            "paragraph-is-in-tight-list");

    public static final o_2<String> CODE_BLOCK_INFO = o_2.b(
            "code-block-info");

    public enum ListItemType {
        BULLET,
        ORDERED
    }
}
