/*
 * Renders a commonmark node tree into styled text for Markwon. configureVisitor binds one visitor
 * to each of seventeen node classes. Most of these visitors record the builder length, visit
 * children or append text, and store values under SpanKeys in the shared RenderProps. They then
 * call setSpansForNodeOptional, which spans from the recorded length to the current end using the
 * factory that configureSpansFactory registered for that class. Block visitors bracket their
 * output with blockStart and blockEnd. Around display, beforeSetText measures ordered-list spans
 * and attaches TextViewSpan, and afterSetText makes links clickable.
 */
package markdown;

import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.SimpleBlockNodeVisitor;
import io.noties.markwon.core.factory.BlockQuoteSpanFactory;
import io.noties.markwon.core.factory.CodeBlockSpanFactory;
import io.noties.markwon.core.factory.CodeSpanFactory;
import io.noties.markwon.core.factory.EmphasisSpanFactory;
import io.noties.markwon.core.factory.HeadingSpanFactory;
import io.noties.markwon.core.factory.LinkSpanFactory;
import io.noties.markwon.core.factory.ListItemSpanFactory;
import io.noties.markwon.core.factory.StrongEmphasisSpanFactory;
import io.noties.markwon.core.factory.ThematicBreakSpanFactory;
import io.noties.markwon.core.spans.OrderedListItemSpan;
import io.noties.markwon.core.spans.TextViewSpan;
import io.noties.markwon.image.ImageProps;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.node.Block;
import org.commonmark.node.BlockQuote;
import org.commonmark.node.BulletList;
import org.commonmark.node.Code;
import org.commonmark.node.Emphasis;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.HardLineBreak;
import org.commonmark.node.Heading;
import org.commonmark.node.Image;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Link;
import org.commonmark.node.ListBlock;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;

/**
 * Registers one node handler per node type in configureVisitor and one renderer per type in configureSpansFactory. Text output can
 * also be passed to extra TextSegmentHandlers.
 */
public class MarkdownPlugin extends AbstractMarkwonPlugin {

    @NonNull
    public static MarkdownPlugin create() {
        return new MarkdownPlugin();
    }

    // when true, the text view's movement method is left untouched
    boolean linkMovementDisabled;

    /**
     * Receives each Text literal after it is appended. startIndex is the builder offset where that
     * literal begins, so a handler can place spans over exactly that text.
     */
    public interface TextSegmentHandler {

        void render(@NonNull MarkwonVisitor visitor, @NonNull String text, int startIndex);
    }

    /**
     * Handlers run in list order for every Text node. When the list is empty, registerText skips
     * the offset calculation.
     */
    private final List<TextSegmentHandler> itemHandlers = new ArrayList<>(0);

    /**
     * Binds the Image visitor. The image span factory is looked up at visit time, and without one
     * the children are rendered as plain text with no image span.
     */
    private static void registerInlineNode(MarkwonVisitor.Builder builder) {

        builder.on(Image.class, new MarkwonVisitor.NodeVisitor<Image>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull Image inlineContentNode) {

                final SpanFactory inlineRenderer = visitor.configuration()
                        .spansFactory()
                        .get(Image.class);

                if (inlineRenderer == null) {
                    visitor.visitChildren(inlineContentNode);
                    return;
                }

                // Start of the image's alt text. For example, an image with empty alt text at
                // offset 10 gets U+FFFC appended below, so its span covers 10 to 11.
                final int length = visitor.length();

                visitor.visitChildren(inlineContentNode);

                // if nothing was added, insert a replacement character so the span has content
                if (length == visitor.length()) {
                    visitor.builder().append('\uFFFC');
                }

                final MarkwonConfiguration configuration = visitor.configuration();

                // isBlock is true only when the parent node is an Link.
                final boolean isBlock = inlineContentNode.getParent() instanceof Link;

                // The raw destination is rewritten by the configuration's
                // imageDestinationProcessor before it is stored under DESTINATION.
                final String destination = configuration.imageDestinationProcessor().process(inlineContentNode.getDestination());
                final RenderProps renderProps = visitor.renderProps();

                ImageProps.DESTINATION.set(renderProps, destination);
                ImageProps.REPLACEMENT_TEXT_IS_LINK.set(renderProps, isBlock);
                // Stored as null, so this span carries no explicit size.
                ImageProps.IMAGE_SIZE.set(renderProps, null);

                final Object span = inlineRenderer.getSpans(configuration, renderProps);

                // Uses the factory fetched above directly rather than going through
                // setSpansForNodeOptional.
                visitor.setSpans(length, span);
            }
        });
    }

    /**
     * Writes a code block as one span: a non-breaking space, a newline, the highlighted code, a
     * line end and a closing non-breaking space. title is the fence info string or null, and
     * destination is the code itself. Both go to the highlighter, and title is also stored as
     * CODE_BLOCK_INFO. Example: code x=1 that the highlighter returns unchanged yields NBSP,
     * newline, x=1, newline, NBSP.
     */
    @VisibleForTesting
    static void renderImage(
            @NonNull MarkwonVisitor visitor,
            @Nullable String title,
            @NonNull String destination,
            @NonNull Node node) {
        // Used for both FencedCodeBlock and IndentedCodeBlock nodes. Links pass a null title.
        visitor.blockStart(node);
        // Recorded after blockStart, so anything blockStart writes stays outside the span.
        final int length = visitor.length();

        // the highlighted content is wrapped by non-breaking spaces
        visitor.builder()
                .append('\u00A0')
                .append('\n')
                .append(
                        visitor.configuration().syntaxHighlight()
                                .highlight(title, destination));
        visitor.ensureNewLine();

        visitor.builder()
                .append('\u00A0');

        // Stored after the text is written and just before the span is requested, so the factory
        // sees this block's info string.
        SpanKeys.CODE_BLOCK_INFO.set(visitor.renderProps(), title);
        visitor.setSpansForNodeOptional(node, length);
        visitor.blockEnd(node);
    }

    /**
     * Binds the Link visitor. The link text comes from the children, and the destination is stored
     * as-is, with no processor, before the span over that text is requested.
     */
    private static void registerAutoLink(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(Link.class, new MarkwonVisitor.NodeVisitor<Link>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull Link autoLink) {
                final int length = visitor.length();
                visitor.visitChildren(autoLink);
                final String destination = autoLink.getDestination();
                SpanKeys.LINK_DESTINATION.set(visitor.renderProps(), destination);
                visitor.setSpansForNodeOptional(autoLink, length);
            }
        });
    }

    /**
     * Binds OrderedList nodes to SimpleBlockNodeVisitor. Each item's number comes from the
     * ListItem visitor instead.
     */
    public static void registerBlockQuote(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(OrderedList.class, new SimpleBlockNodeVisitor());
    }

    /**
     * Binds inline Code. The literal is appended between two non-breaking spaces, and the span
     * covers all three, so code x written at offset 4 spans 4 to 7.
     */
    public static void registerCodeInline(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(Code.class, new MarkwonVisitor.NodeVisitor<Code>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull Code code) {
                final int length = visitor.length();
                visitor.builder()
                        .append('\u00A0')
                        .append(code.getLiteral())
                        .append('\u00A0');
                visitor.setSpansForNodeOptional(code, length);
            }
        });
    }

    /**
     * Binds FencedCodeBlock, passing its info string as the title and its literal as the content
     * to renderImage.
     */
    private static void registerImage(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(FencedCodeBlock.class, new MarkwonVisitor.NodeVisitor<FencedCodeBlock>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull FencedCodeBlock imageNode) {
                renderImage(visitor, imageNode.getInfo(), imageNode.getLiteral(), imageNode);
            }
        });
    }

    /**
     * Binds StrongEmphasis. The span covers exactly what the children appended.
     */
    public static void registerStrongEmphasis(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(StrongEmphasis.class, new MarkwonVisitor.NodeVisitor<StrongEmphasis>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull StrongEmphasis node) {
                final int length = visitor.length();
                visitor.visitChildren(node);
                visitor.setSpansForNodeOptional(node, length);
            }
        });
    }

    /**
     * Binds IndentedCodeBlock. It has no info string, so renderImage receives a null title.
     */
    private static void registerLink(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(IndentedCodeBlock.class, new MarkwonVisitor.NodeVisitor<IndentedCodeBlock>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull IndentedCodeBlock node) {
                // Links go through renderImage with no title, which is why configureSpansFactory gives FencedCodeBlock and IndentedCodeBlock the
                // same renderer.
                renderImage(visitor, null, node.getLiteral(), node);
            }
        });
    }

    /**
     * Binds BulletList nodes to SimpleBlockNodeVisitor. The bullet level comes from the ListItem
     * visitor through getListDepth.
     */
    public static void registerBlockDelimiter(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(BulletList.class, new SimpleBlockNodeVisitor());
    }

    /**
     * ensureNewLine adds a line end only when the text does not already end with one, so
     * consecutive hard breaks collapse into a single line end.
     */
    private static void registerHardLineBreak(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(HardLineBreak.class, new MarkwonVisitor.NodeVisitor<HardLineBreak>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull HardLineBreak hardLineBreak) {
                visitor.ensureNewLine();
            }
        });
    }

    /**
     * Binds Emphasis. The span covers exactly what the children appended.
     */
    public static void registerEmphasis(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(Emphasis.class, new MarkwonVisitor.NodeVisitor<Emphasis>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull Emphasis node) {
                final int length = visitor.length();
                visitor.visitChildren(node);
                visitor.setSpansForNodeOptional(node, length);
            }
        });
    }

    /**
     * A soft break renders as one space, joining the source lines into a single line of text.
     */
    private static void registerSoftLineBreak(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(SoftLineBreak.class, new MarkwonVisitor.NodeVisitor<SoftLineBreak>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull SoftLineBreak softLineBreak) {
                visitor.builder()
                        .append(' ');
            }
        });
    }

    /**
     * Counts the list items among the ancestors of the given node.
     */
    private static int getListDepth(@NonNull Node parent) {
        int result = 0;
        Node node = parent.getParent();
        while (node != null) {
            if (node instanceof ListItem) {
                result += 1;
            }
            node = node.getParent();
        }
        return result;
    }

    /**
     * Binds Heading. The level is stored after the children are visited, so this heading's value
     * is the one present when its span is requested.
     */
    private static void registerHeading(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(Heading.class, new MarkwonVisitor.NodeVisitor<Heading>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull Heading heading) {
                visitor.blockStart(heading);
                final int length = visitor.length();
                visitor.visitChildren(heading);
                SpanKeys.HEADING_LEVEL.set(visitor.renderProps(), heading.getLevel());
                visitor.setSpansForNodeOptional(heading, length);
                visitor.blockEnd(heading);
            }
        });
    }

    /**
     * Props are set after visitChildren because nested items write the same keys while the
     * children are visited. Setting them afterwards makes this item's values current when its span
     * is requested.
     */
    public static void registerListItem(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(ListItem.class, new MarkwonVisitor.NodeVisitor<ListItem>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull ListItem listItem) {

                final int length = visitor.length();
                visitor.visitChildren(listItem);

                final Block parent = listItem.getParent();
                if (parent instanceof OrderedList) {
                    final OrderedList orderedList = (OrderedList) parent;
                    final int start = orderedList.getStartNumber();
                    SpanKeys.LIST_ITEM_TYPE.set(visitor.renderProps(), SpanKeys.ListItemType.ORDERED);
                    SpanKeys.ORDERED_LIST_ITEM_NUMBER.set(visitor.renderProps(), start);
                    // The number is read from the OrderedList node and then incremented on that
                    // node, so the parsed tree itself carries the count. A list starting at 3
                    // numbers its items 3, 4 and 5 and ends with a start number of 6.
                    orderedList.setStartNumber(orderedList.getStartNumber() + 1);
                } else {
                    SpanKeys.LIST_ITEM_TYPE.set(visitor.renderProps(), SpanKeys.ListItemType.BULLET);
                    SpanKeys.BULLET_LIST_ITEM_LEVEL.set(visitor.renderProps(), getListDepth(listItem));
                }

                visitor.setSpansForNodeOptional(listItem, length);

                // A line end follows every item except the last one in its list.
                if (visitor.hasNext(listItem)) {
                    visitor.ensureNewLine();
                }
            }
        });
    }

    /**
     * Binds BlockQuote. The quote span covers everything the children wrote between blockStart and
     * blockEnd.
     */
    static void registerCodeBlock(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(BlockQuote.class, new MarkwonVisitor.NodeVisitor<BlockQuote>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull BlockQuote codeBlock) {
                visitor.blockStart(codeBlock);
                final int length = visitor.length();
                visitor.visitChildren(codeBlock);
                visitor.setSpansForNodeOptional(codeBlock, length);
                visitor.blockEnd(codeBlock);
            }
        });
    }

    /**
     * @return true if containing node is in tight list
     */
    private static boolean isInTightList(@NonNull Paragraph paragraph) {
        // Only the grandparent is checked, and it is the list when the paragraph sits directly in
        // a list item. A top-level paragraph has the document as its parent and no grandparent, so
        // the method returns false.
        final Node parent = paragraph.getParent();
        if (parent != null) {
            final Node gramps = parent.getParent();
            if (gramps instanceof ListBlock) {
                final ListBlock list = (ListBlock) gramps;
                return list.isTight();
            }
        }
        return false;
    }

    private static void registerParagraph(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(Paragraph.class, new MarkwonVisitor.NodeVisitor<Paragraph>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull Paragraph paragraph) {
                // Only paragraphs outside tight lists get the blockStart and blockEnd calls around them. The
                // tight-list flag is stored either way.
                final boolean inTightList = isInTightList(paragraph);
                if (!inTightList) {
                    visitor.blockStart(paragraph);
                }
                final int length = visitor.length();
                visitor.visitChildren(paragraph);
                SpanKeys.PARAGRAPH_IS_IN_TIGHT_LIST.set(visitor.renderProps(), inTightList);
                visitor.setSpansForNodeOptional(paragraph, length);
                if (!inTightList) {
                    visitor.blockEnd(paragraph);
                }
            }
        });
    }

    /**
     * Protected and non-static because it reads itemHandlers.
     */
    protected void registerText(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(Text.class, new MarkwonVisitor.NodeVisitor<Text>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull Text text) {
                final String value = text.getLiteral();
                visitor.builder()
                        .append(value);
                if (!itemHandlers.isEmpty()) {
                    // Offset where this literal begins. With 5 characters already written and abc
                    // appended, the length is 8 and startIndex is 8 - 3 = 5.
                    final int startIndex = visitor.length() - value.length();
                    for (TextSegmentHandler handler : itemHandlers) {
                        handler.render(visitor, value, startIndex);
                    }
                }
            }
        });
    }

    /**
     * The single non-breaking space gives the break's span a character to draw on.
     */
    private static void registerThematicBreak(@NonNull MarkwonVisitor.Builder builder) {
        builder.on(ThematicBreak.class, new MarkwonVisitor.NodeVisitor<ThematicBreak>() {
            @Override
            public void visit(@NonNull MarkwonVisitor visitor, @NonNull ThematicBreak thematicBreak) {
                visitor.blockStart(thematicBreak);
                final int length = visitor.length();
                visitor.builder()
                        .append('\u00A0');
                visitor.setSpansForNodeOptional(thematicBreak, length);
                visitor.blockEnd(thematicBreak);
            }
        });
    }

    @Override
    public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
        registerText(builder);
        registerEmphasis(builder);
        registerStrongEmphasis(builder);
        registerCodeBlock(builder);
        registerCodeInline(builder);
        registerImage(builder);
        registerLink(builder);
        registerInlineNode(builder);
        registerBlockDelimiter(builder);
        registerBlockQuote(builder);
        registerListItem(builder);
        registerThematicBreak(builder);
        registerHeading(builder);
        registerSoftLineBreak(builder);
        registerHardLineBreak(builder);
        registerParagraph(builder);
        registerAutoLink(builder);
    }

    @Override
    public void configureSpansFactory(@NonNull MarkwonSpansFactory.Builder registry) {

        // One instance serves both FencedCodeBlock and IndentedCodeBlock, since both are rendered by renderImage.
        final CodeBlockSpanFactory sharedRenderer = new CodeBlockSpanFactory();

        registry
                .setFactory(Emphasis.class, new EmphasisSpanFactory())
                .setFactory(StrongEmphasis.class, new StrongEmphasisSpanFactory())
                .setFactory(BlockQuote.class, new BlockQuoteSpanFactory())
                .setFactory(Code.class, new CodeSpanFactory())
                .setFactory(FencedCodeBlock.class, sharedRenderer)
                .setFactory(IndentedCodeBlock.class, sharedRenderer)
                .setFactory(ListItem.class, new ListItemSpanFactory())
                .setFactory(Heading.class, new HeadingSpanFactory())
                .setFactory(Link.class, new LinkSpanFactory())
                .setFactory(ThematicBreak.class, new ThematicBreakSpanFactory());
    }

    @Override
    public void afterSetText(@NonNull TextView textView) {
        // Fills in only an empty movement method, so one the caller set is kept.
        if (!linkMovementDisabled && textView.getMovementMethod() == null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void beforeSetText(@NonNull TextView textView, @NonNull Spanned markdown) {

        // Measures the ordered list item spans in the markdown against this text view before the
        // text is set.
        OrderedListItemSpan.measure(textView, markdown);

        // TextViewSpan needs a Spannable to attach to, so other Spanned text is left as is.
        if (markdown instanceof Spannable) {
            TextViewSpan.applyTo((Spannable) markdown, textView);
        }
    }
}
