/*
 * Holds fixed string keys for stat reporting. The grouped keys share an "all==" prefix, then a
 * group segment and a key segment, each closed by "=="; the shared parameter keys are a single
 * name followed by "==".
 */
package tv.athena.live.streamaudience.utils

object StatKeys {
    const val PL_LP = "all==pl==lp=="
    const val PL_MP = "all==pl==mp=="
    const val PL_CDN = "all==pl==cdn=="
    const val PL_TD = "all==pl==td=="

    const val LN_RP = "all==ln==rp=="
    const val LN_SM = "all==ln==sm=="

    const val SI_AD = "all==si==ad=="
    const val SI_MT = "all==si==mt=="

    const val PT_QRY = "all==pt==qry=="
    const val PT_UP = "all==pt==up=="
    const val PT_BC = "all==pt==bc=="
    const val PT_BL = "all==pt==bl=="
    const val PT_CH = "all==pt==ch=="
    const val PT_QL = "all==pt==ql=="

    // 一些公参
    const val SQ = "sq=="
    const val PC = "pc=="
    const val URL = "url=="
    const val IG = "ig=="
    const val SC = "sc=="
    const val CKS = "cks=="
    const val CSH = "csh=="
}
