package lib.common.module.reader.core.page

/**
 * The ad under the reader's pages (ads are not rebuilt: none is shown).
 */
class BottomAdvHelper
