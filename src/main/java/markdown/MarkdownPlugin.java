package markdown;

import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import dm.f_2;
import dm.g_2;
import dm.h_2;
import dm.i_2;
import dm.m_2;
import dm.n_2;
import dm.q_2;
import dm.r_2;
import dm.s_2;
import dm.t_2;
import dm.u_2;
import dm.v_2;
import dm.w_2;
import dm.x_2;

import java.util.ArrayList;
import java.util.List;

import ni.j_2;

import pi.e_2;

/**
 * Registers one node handler per node type in i and one renderer per type in d. Text output can
 * also be passed to extra TextSegmentHandlers.
 */
public class MarkdownPlugin extends ni.a_2 {

    @NonNull
    public static MarkdownPlugin create() {
        return new MarkdownPlugin();
    }

    // when true, the text view's movement method is left untouched
    boolean linkMovementDisabled;

    /**
     * Runs for every text node after its characters are appended. startIndex is the offset where
     * that text begins in the output.
     */
    public interface TextSegmentHandler {

        void render(@NonNull ni.l_2 visitor, @NonNull String text, int startIndex);
    }

    private final List<TextSegmentHandler> itemHandlers = new ArrayList<>(0);

    private static void registerInlineNode(ni.l_2.b_2 builder) {

        builder.a(dm.l_2.class, new ni.l_2.c<dm.l_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull dm.l_2 inlineContentNode) {

                final ni.s_2 inlineRenderer = visitor.u()
                        .c()
                        .get(dm.l_2.class);

                // Without a registered renderer, the children are still visited but no span is
                // attached.
                if (inlineRenderer == null) {
                    visitor.s(inlineContentNode);
                    return;
                }

                // The start offset is read before the children are visited, so the range covers
                // only this node's output.
                final int length = visitor.length();

                visitor.s(inlineContentNode);

                // if nothing was added, insert a replacement character so the span has content
                if (length == visitor.length()) {
                    visitor.builder().append('\uFFFC');
                }

                final ni.g_2 configuration = visitor.u();

                // isBlock is true only when the parent node is an n_2.
                final boolean isBlock = inlineContentNode.f() instanceof n_2;

                final String destination = configuration.a().b(inlineContentNode.m());
                final ni.q_2 renderProps = visitor.l();

                ri.c.a.d(renderProps, destination);
                ri.c.b.d(renderProps, isBlock);
                ri.c.c.d(renderProps, null);

                final Object span = inlineRenderer.a(configuration, renderProps);

                visitor.b(length, span);
            }
        });
    }

    @VisibleForTesting
    static void renderImage(
            @NonNull ni.l_2 visitor,
            @Nullable String title,
            @NonNull String destination,
            @NonNull r_2 node) {
        // Used for both g_2 and m_2 nodes. Links pass a null title.
        visitor.c(node);
        final int length = visitor.length();

        // the highlighted content is wrapped by non-breaking spaces
        visitor.builder()
                .append('\u00A0')
                .append('\n')
                .append(
                        visitor.u().d()
                                .a(title, destination));
        visitor.x();

        visitor.builder()
                .append('\u00A0');

        // For links this writes null under CODE_BLOCK_INFO.
        SpanKeys.CODE_BLOCK_INFO.d(visitor.l(), title);
        visitor.E(node, length);
        visitor.B(node);
    }

    private static void registerAutoLink(@NonNull ni.l_2.b_2 builder) {
        builder.a(n_2.class, new ni.l_2.c<n_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull n_2 autoLink) {
                final int length = visitor.length();
                visitor.s(autoLink);
                final String destination = autoLink.m();
                SpanKeys.LINK_DESTINATION.d(visitor.l(), destination);
                visitor.E(autoLink, length);
            }
        });
    }

    public static void registerBlockQuote(@NonNull ni.l_2.b_2 builder) {
        builder.a(s_2.class, new BlockNodeVisitor());
    }

    public static void registerCodeInline(@NonNull ni.l_2.b_2 builder) {
        builder.a(dm.d.class, new ni.l_2.c<dm.d>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull dm.d code) {
                final int length = visitor.length();
                // The code text is padded by one non-breaking space on each side, inside the
                // range. Code "ab" adds 4 characters.
                visitor.builder()
                        .append('\u00A0')
                        .d(code.m())
                        .append('\u00A0');
                visitor.E(code, length);
            }
        });
    }

    private static void registerImage(@NonNull ni.l_2.b_2 builder) {
        builder.a(g_2.class, new ni.l_2.c<g_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull g_2 imageNode) {
                renderImage(visitor, imageNode.q(), imageNode.r(), imageNode);
            }
        });
    }

    public static void registerStrongEmphasis(@NonNull ni.l_2.b_2 builder) {
        builder.a(f_2.class, new ni.l_2.c<f_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull f_2 node) {
                final int length = visitor.length();
                visitor.s(node);
                visitor.E(node, length);
            }
        });
    }

    private static void registerLink(@NonNull ni.l_2.b_2 builder) {
        builder.a(m_2.class, new ni.l_2.c<m_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull m_2 node) {
                // Links go through renderImage with no title, which is why d gives g_2 and m_2 the
                // same renderer.
                renderImage(visitor, null, node.n(), node);
            }
        });
    }

    public static void registerBlockDelimiter(@NonNull ni.l_2.b_2 builder) {
        builder.a(dm.c.class, new BlockNodeVisitor());
    }

    private static void registerHardLineBreak(@NonNull ni.l_2.b_2 builder) {
        builder.a(h_2.class, new ni.l_2.c<h_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull h_2 hardLineBreak) {
                visitor.x();
            }
        });
    }

    public static void registerEmphasis(@NonNull ni.l_2.b_2 builder) {
        builder.a(v_2.class, new ni.l_2.c<v_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull v_2 node) {
                final int length = visitor.length();
                visitor.s(node);
                visitor.E(node, length);
            }
        });
    }

    private static void registerSoftLineBreak(@NonNull ni.l_2.b_2 builder) {
        builder.a(u_2.class, new ni.l_2.c<u_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull u_2 softLineBreak) {
                visitor.builder()
                        .append(' ');
            }
        });
    }

    /**
     * Counts the list items among the ancestors of the given node.
     */
    private static int getListDepth(@NonNull r_2 parent) {
        // Starts at the parent, so the node itself is not counted. A top-level item gives 0, and
        // an item nested in one other item gives 1.
        int result = 0;
        r_2 node = parent.f();
        while (node != null) {
            if (node instanceof q_2) {
                result += 1;
            }
            node = node.f();
        }
        return result;
    }

    private static void registerHeading(@NonNull ni.l_2.b_2 builder) {
        builder.a(i_2.class, new ni.l_2.c<i_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull i_2 heading) {
                visitor.c(heading);
                final int length = visitor.length();
                visitor.s(heading);
                SpanKeys.HEADING_LEVEL.d(visitor.l(), heading.n());
                visitor.E(heading, length);
                visitor.B(heading);
            }
        });
    }

    public static void registerListItem(@NonNull ni.l_2.b_2 builder) {
        builder.a(q_2.class, new ni.l_2.c<q_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull q_2 listItem) {

                final int length = visitor.length();
                visitor.s(listItem);

                final dm.a_2 parent = listItem.f();
                if (parent instanceof s_2) {
                    // The number is the list's current start value, which is then incremented on
                    // the node itself. A list starting at 3 numbers its items 3, 4, 5. Rendering
                    // the same tree again continues from where the last pass ended.
                    final s_2 orderedList = (s_2) parent;
                    final int start = orderedList.q();
                    SpanKeys.LIST_ITEM_TYPE.d(visitor.l(), SpanKeys.ListItemType.ORDERED);
                    SpanKeys.ORDERED_LIST_ITEM_NUMBER.d(visitor.l(), start);
                    orderedList.s(orderedList.q() + 1);
                } else {
                    SpanKeys.LIST_ITEM_TYPE.d(visitor.l(), SpanKeys.ListItemType.BULLET);
                    SpanKeys.BULLET_LIST_ITEM_LEVEL.d(visitor.l(), getListDepth(listItem));
                }

                visitor.E(listItem, length);

                if (visitor.o(listItem)) {
                    visitor.x();
                }
            }
        });
    }

    static void registerCodeBlock(@NonNull ni.l_2.b_2 builder) {
        builder.a(dm.b_2.class, new ni.l_2.c<dm.b_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull dm.b_2 codeBlock) {
                visitor.c(codeBlock);
                final int length = visitor.length();
                visitor.s(codeBlock);
                visitor.E(codeBlock, length);
                visitor.B(codeBlock);
            }
        });
    }

    /**
     * @return true if containing node is in tight list
     */
    private static boolean isInTightList(@NonNull t_2 paragraph) {
        // Checks the grandparent, that is, paragraph, then item, then list. It returns false for a
        // missing parent or a grandparent of any other type.
        final r_2 parent = paragraph.f();
        if (parent != null) {
            final r_2 gramps = parent.f();
            if (gramps instanceof dm.p_2) {
                final dm.p_2 list = (dm.p_2) gramps;
                return list.n();
            }
        }
        return false;
    }

    private static void registerParagraph(@NonNull ni.l_2.b_2 builder) {
        builder.a(t_2.class, new ni.l_2.c<t_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull t_2 paragraph) {
                // Only paragraphs outside tight lists get the c and B calls around them. The
                // tight-list flag is stored either way.
                final boolean inTightList = isInTightList(paragraph);
                if (!inTightList) {
                    visitor.c(paragraph);
                }
                final int length = visitor.length();
                visitor.s(paragraph);
                SpanKeys.PARAGRAPH_IS_IN_TIGHT_LIST.d(visitor.l(), inTightList);
                visitor.E(paragraph, length);
                if (!inTightList) {
                    visitor.B(paragraph);
                }
            }
        });
    }

    /**
     * The only instance-level registration, because it reads itemHandlers.
     */
    protected void registerText(@NonNull ni.l_2.b_2 builder) {
        builder.a(w_2.class, new ni.l_2.c<w_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull w_2 text) {
                final String value = text.m();
                visitor.builder()
                        .d(value);
                // No handler work happens when none are added. Handlers run in list order.
                if (!itemHandlers.isEmpty()) {
                    // This assumes the value was appended unchanged. With length 10 after
                    // appending "abc", startIndex is 7.
                    final int startIndex = visitor.length() - value.length();
                    for (TextSegmentHandler handler : itemHandlers) {
                        handler.render(visitor, value, startIndex);
                    }
                }
            }
        });
    }

    private static void registerThematicBreak(@NonNull ni.l_2.b_2 builder) {
        builder.a(x_2.class, new ni.l_2.c<x_2>() {
            @Override
            public void a(@NonNull ni.l_2 visitor, @NonNull x_2 thematicBreak) {
                visitor.c(thematicBreak);
                // A single non-breaking space gives the break a non-empty range.
                final int length = visitor.length();
                visitor.builder()
                        .append('\u00A0');
                visitor.E(thematicBreak, length);
                visitor.B(thematicBreak);
            }
        });
    }

    @Override
    public void i(@NonNull ni.l_2.b_2 builder) {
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
    public void d(@NonNull j_2.a_2 registry) {

        // One instance serves both g_2 and m_2, since both are rendered by renderImage.
        final pi.b_2 sharedRenderer = new pi.b_2();

        registry
                .a(v_2.class, new pi.h_2())
                .a(f_2.class, new pi.d())
                .a(dm.b_2.class, new pi.a_2())
                .a(dm.d.class, new pi.c())
                .a(g_2.class, sharedRenderer)
                .a(m_2.class, sharedRenderer)
                .a(q_2.class, new pi.g_2())
                .a(i_2.class, new e_2())
                .a(n_2.class, new pi.f_2())
                .a(x_2.class, new pi.i_2());
    }

    @Override
    public void f(@NonNull TextView textView) {
        // An existing movement method is left in place, and nothing changes when
        // linkMovementDisabled is set.
        if (!linkMovementDisabled && textView.getMovementMethod() == null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void k(@NonNull TextView textView, @NonNull Spanned markdown) {

        qi.h_2.a(textView, markdown);

        // The second step applies only to Spannable results. Other Spanned values get only the
        // first.
        if (markdown instanceof Spannable) {
            qi.j_2.a((Spannable) markdown, textView);
        }
    }
}
