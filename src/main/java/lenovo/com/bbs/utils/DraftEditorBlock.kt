/*
 * Holds one editor block's type, text and inline styles, each nullable.
 */
package lenovo.com.bbs.utils

import com.elririx.richeditor.model.RichEditorBlock

class DraftEditorBlock{
     var blockType: String?=null
     var inlineStyleEntities: List<RichEditorBlock.InlineStyleEntity>? = null
     var text: String? = null
}
