/*
 * Maps file suffixes to icon drawable ids: each constant is named after one suffix and holds the
 * drawable for its category, with unknown as the fallback. retrieveResource strips one leading dot
 * and scans the constants for a case-insensitive name match. Each constant is one shared instance,
 * so an id changed through setResourceId applies to every later lookup in the process.
 */
package com.norderix.elinklaw.util;

import android.text.TextUtils;

import com.norderix.elinklaw.R;

/**
 * 文件后缀名
 */
public enum FileSuffixType {
    // 播放 --------------------------------------------------------------------
    mp3(R.drawable.iv_tool_play),
    /**
     * Everything in this group, audio and video alike, maps to the same play drawable.
     */
    wma(R.drawable.iv_tool_play),
    wav(R.drawable.iv_tool_play),
    mid(R.drawable.iv_tool_play),
    aac(R.drawable.iv_tool_play),
    ogg(R.drawable.iv_tool_play),
    oga(R.drawable.iv_tool_play),
    midi(R.drawable.iv_tool_play),
    ram(R.drawable.iv_tool_play),
    ac3(R.drawable.iv_tool_play),
    aif(R.drawable.iv_tool_play),
    m3a(R.drawable.iv_tool_play),
    m4a(R.drawable.iv_tool_play),
    mka(R.drawable.iv_tool_play),
    mp1(R.drawable.iv_tool_play),
    mx3(R.drawable.iv_tool_play),
    mp2(R.drawable.iv_tool_play),
    f4v(R.drawable.iv_tool_play),
    rm(R.drawable.iv_tool_play),
    rmvb(R.drawable.iv_tool_play),
    flv(R.drawable.iv_tool_play),
    mkv(R.drawable.iv_tool_play),
    wmv(R.drawable.iv_tool_play),
    asf(R.drawable.iv_tool_play),
    avi(R.drawable.iv_tool_play),
    aiff(R.drawable.iv_tool_play),
    mp4(R.drawable.iv_tool_play),
    divx(R.drawable.iv_tool_play),
    dv(R.drawable.iv_tool_play),
    m4v(R.drawable.iv_tool_play),
    mov(R.drawable.iv_tool_play),
    mpeg(R.drawable.iv_tool_play),
    vob(R.drawable.iv_tool_play),
    mpg(R.drawable.iv_tool_play),
    mpv(R.drawable.iv_tool_play),
    ogm(R.drawable.iv_tool_play),
    ogv(R.drawable.iv_tool_play),
    qt(R.drawable.iv_tool_play),
    // 图片
    jpg(R.drawable.iv_tool_img),
    jpeg(R.drawable.iv_tool_img),
    png(R.drawable.iv_tool_img),
    bmp(R.drawable.iv_tool_img),
    gif(R.drawable.iv_tool_img),
    ico(R.drawable.iv_tool_img),
    tif(R.drawable.iv_tool_img),
    tiff(R.drawable.iv_tool_img),
    dib(R.drawable.iv_tool_img),
    rle(R.drawable.iv_tool_img),
    // 办公
    doc(R.drawable.iv_tool_w),
    docx(R.drawable.iv_tool_w),
    /**
     * The office group splits three ways: doc and docx use the w drawable, xls and xlsx use x, ppt
     * and pptx use p, whereas the other groups share one drawable each.
     */
    xls(R.drawable.iv_tool_x),
    xlsx(R.drawable.iv_tool_x),
    ppt(R.drawable.iv_tool_p),
    pptx(R.drawable.iv_tool_p),
    // 转换
    pdf(R.drawable.iv_tool_transfer),
    bin(R.drawable.iv_tool_transfer),
    zip(R.drawable.iv_tool_transfer),
    swf(R.drawable.iv_tool_transfer),
    gzip(R.drawable.iv_tool_transfer),
    rar(R.drawable.iv_tool_transfer),
    arj(R.drawable.iv_tool_transfer),
    tar(R.drawable.iv_tool_transfer),
    gz(R.drawable.iv_tool_transfer),
    cab(R.drawable.iv_tool_transfer),
    tbz(R.drawable.iv_tool_transfer),
    tbz2(R.drawable.iv_tool_transfer),
    lzh(R.drawable.iv_tool_transfer),
    uue(R.drawable.iv_tool_transfer),
    bz2(R.drawable.iv_tool_transfer),
    ace(R.drawable.iv_tool_transfer),
    exe(R.drawable.iv_tool_transfer),
    so(R.drawable.iv_tool_transfer),
    dll(R.drawable.iv_tool_transfer),
    chm(R.drawable.iv_tool_transfer),
    rtf(R.drawable.iv_tool_transfer),
    odp(R.drawable.iv_tool_transfer),
    odt(R.drawable.iv_tool_transfer),
    pages(R.drawable.iv_tool_transfer),
    /**
     * Capitalized because class is a reserved word; lookup ignores case, so the suffix class still
     * matches it.
     */
    Class(R.drawable.iv_tool_transfer),
    psd(R.drawable.iv_tool_transfer),
    ttf(R.drawable.iv_tool_transfer),
    // 编辑
    txt(R.drawable.iv_tool_edit),
    ini(R.drawable.iv_tool_edit),
    inc(R.drawable.iv_tool_edit),
    inf(R.drawable.iv_tool_edit),
    conf(R.drawable.iv_tool_edit),
    oexe(R.drawable.iv_tool_edit),
    md(R.drawable.iv_tool_edit),
    htaccess(R.drawable.iv_tool_edit),
    csv(R.drawable.iv_tool_edit),
    log(R.drawable.iv_tool_edit),
    asc(R.drawable.iv_tool_edit),
    tsv(R.drawable.iv_tool_edit),
    // 未知
    unknown(R.drawable.iv_tool_question),
    // 可浏览
    html(R.drawable.iv_tool_explore),
    htm(R.drawable.iv_tool_explore),
    js(R.drawable.iv_tool_explore),
    css(R.drawable.iv_tool_explore),
    less(R.drawable.iv_tool_explore),
    scss(R.drawable.iv_tool_explore),
    sass(R.drawable.iv_tool_explore),
    py(R.drawable.iv_tool_explore),
    php(R.drawable.iv_tool_explore),
    rb(R.drawable.iv_tool_explore),
    erl(R.drawable.iv_tool_explore),
    lua(R.drawable.iv_tool_explore),
    pl(R.drawable.iv_tool_explore),
    c(R.drawable.iv_tool_explore),
    cpp(R.drawable.iv_tool_explore),
    m(R.drawable.iv_tool_explore),
    h(R.drawable.iv_tool_explore),
    java(R.drawable.iv_tool_explore),
    jsp(R.drawable.iv_tool_explore),
    cs(R.drawable.iv_tool_explore),
    asp(R.drawable.iv_tool_explore),
    sql(R.drawable.iv_tool_explore),
    as(R.drawable.iv_tool_explore),
    go(R.drawable.iv_tool_explore),
    lsp(R.drawable.iv_tool_explore),
    yml(R.drawable.iv_tool_explore),
    json(R.drawable.iv_tool_explore),
    tpl(R.drawable.iv_tool_explore),
    xml(R.drawable.iv_tool_explore),
    cmd(R.drawable.iv_tool_explore),
    reg(R.drawable.iv_tool_explore),
    bat(R.drawable.iv_tool_explore),
    vbs(R.drawable.iv_tool_explore),
    sh(R.drawable.iv_tool_explore);

    /**
     * Not final: setResourceId can replace it at runtime.
     */
    private int resourceId;

    /**
     * Enum constructors run once per constant when the type loads.
     */
    FileSuffixType(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * 资源图标
     *
     * @param fileSuffix 文件后缀名，可带前导"."
     * @return 对应的图标资源 id，未匹配时为未知图标
     */
    public static int retrieveResource(String fileSuffix) {
        // Starts as the unknown drawable and is only replaced by a match.
        int resourceId = unknown.getResourceId();
        // Covers both null and "", returning the unknown drawable.
        if (TextUtils.isEmpty(fileSuffix))
            return resourceId;
        // Only one dot is removed: ".mp3" becomes "mp3", but "..mp3" leaves ".mp3", which matches
        // nothing.
        if (fileSuffix.startsWith(".")) {
            fileSuffix = fileSuffix.substring(1);
        }

        // A linear scan over every constant; values() builds a new array on each call.
        FileSuffixType[] array = FileSuffixType.values();
        for (FileSuffixType fileSuffixType : array) {
            // The whole suffix must equal a name, so "MP3" matches mp3 while "tar.gz" matches
            // nothing and gives the unknown drawable.
            if (fileSuffixType.name().equalsIgnoreCase(fileSuffix)) {
                resourceId = fileSuffixType.getResourceId();
                break;
            }
        }
        return resourceId;
    }

    /**
     * The id currently stored, which setResourceId may have replaced.
     */
    public int getResourceId() {
        return resourceId;
    }

    /**
     * Changes the shared constant, so every caller of retrieveResource sees the new id.
     */
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
