package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * SEQUENCE OF / SET OF: decoding reads elements made by createElement while content remains.
 */
abstract class ContentInfosBase extends BaseCodec {
    List<BaseCodec> elements = new ArrayList<>();

    protected abstract BaseCodec createElement();

    @Override
    protected int decodeContent(byte[] data, int start) {
        // Each pass finishes one element, and a new element starts only once the last one is
        // complete.
        while (hasMoreContent(data, start)) {
            // An element left incomplete by a short buffer resumes on the next call.
            if (elements.isEmpty() || elements.get(elements.size() - 1).complete)
                elements.add(createElement());
            BaseCodec element = elements.get(elements.size() - 1);
            int next = element.decodeAt(data, start);
            // The partial position goes back to the caller while the element keeps its state.
            if (!element.complete)
                return next;
            start = next;
        }
        // Only after the last element is the end of the content passed over.
        return skipEndOfContents(data, start);
    }
}
