// Runs in 'initialize' after aar-classpath.groovy: copies src/main/java to ${main.src}, less the files
// named in the pom's build.excludes (one path a line, relative to src/main/java), so that kotlinc and
// javac compile only what builds. Also writes target/classpath.txt (the compile class path) for quick
// javac runs by hand.
def src = new File(project.basedir, 'src/main/java')
def out = new File(project.properties['main.src'])
def excludes = (project.properties['build.excludes'] ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
def kept = [] as Set
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString()
    if (excludes.contains(rel) || excludes.any { it.endsWith('/') && rel.startsWith(it) }) return
    kept << rel
    def t = new File(out, rel)
    if (!t.isFile() || t.lastModified() != f.lastModified() || t.length() != f.length()) {
        t.parentFile.mkdirs()
        t.bytes = f.bytes
        t.lastModified = f.lastModified()
    }
}
if (out.isDirectory()) out.eachFileRecurse(groovy.io.FileType.FILES) { t ->
    if (!kept.contains(out.toPath().relativize(t.toPath()).toString())) t.delete()
}
def cp = project.artifacts.findAll { it.scope in ['compile', 'provided', 'system'] }*.file*.absolutePath
new File(project.build.directory, 'classpath.txt').text = cp.join(File.pathSeparator)
log.info("[sources] ${kept.size()} files built, ${excludes.size()} excluded")
