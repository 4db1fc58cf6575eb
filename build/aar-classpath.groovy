// Runs in 'initialize' (gmavenplus execute; that mojo resolves test-scope dependencies first).
// For every resolved artifact of type 'aar' (direct or transitive, any scope):
//   * unpack classes.jar, R.txt, AndroidManifest.xml, res/, assets/, libs/ to
//     ${aar.dir}/<group path>/<artifactId>/<version>/ (skipped if already unpacked from the same AAR);
//   * point the artifact at that classes.jar and give it a 'jar' handler, so that
//     project.compileClasspathElements / testClasspathElements (javac, kotlinc, annotation
//     processors, surefire) contain it, each in its own scope;
//   * add the AAR's libs/*.jar as extra artifacts of the same scope;
//   * collect "-S <res>" and the library package (for aapt --extra-packages).
// Maven resolves a project's dependencies once per build (for the union of the scopes that the
// plugins in the plan need), so the Artifact objects changed here are the ones later plugins see.
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def aarDir = new File(project.properties['aar.dir'])
// Jetifier's work for AARs still built against the support library (SmartRefreshLayout): their
// android.support names are mapped to the androidx ones the app has
def jetifyMap = [
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/v4/view/animation/': 'androidx/interpolator/view/animation/',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/content/': 'androidx/core/content/',
    'android/support/v4/widget/': 'androidx/core/widget/',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/design/widget/': 'com/google/android/material/appbar/',
]
def remapper = new Remapper() {
    String map(String name) {
        def e = jetifyMap.find { name.startsWith(it.key) }
        e ? e.value + name.substring(e.key.length()) : name
    }
}
def jetify = { File jar ->
    def out = new File(jar.parentFile, 'classes-androidx.jar')
    if (out.isFile() && out.lastModified() >= jar.lastModified()) return out
    boolean changed = false
    new java.util.jar.JarOutputStream(new FileOutputStream(out)).withCloseable { jos ->
        new ZipFile(jar).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                byte[] b = zip.getInputStream(e).bytes
                if (e.name.endsWith('.class') && new String(b, 'ISO-8859-1').contains('android/support/')) {
                    def cw = new ClassWriter(0)
                    new ClassReader(b).accept(new ClassRemapper(cw, remapper), 0)
                    b = cw.toByteArray()
                    changed = true
                }
                jos.putNextEntry(new java.util.zip.ZipEntry(e.name))
                jos.write(b)
                jos.closeEntry()
            }
        }
    }
    if (!changed) { out.delete(); return jar }
    out
}
def wanted = { String n -> n == 'classes.jar' || n == 'R.txt' || n == 'AndroidManifest.xml' ||
        n.startsWith('res/') || n.startsWith('assets/') || (n.startsWith('libs/') && n.endsWith('.jar')) }
def resArgs = []
def packages = [] as LinkedHashSet
def extra = []
def say = { msg -> log.info("[aar] " + msg) }   // `log` = the mojo log bound by gmavenplus

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def aar = a.file
    def dir = new File(aarDir, "${a.groupId.replace('.', '/')}/${a.artifactId}/${a.baseVersion}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.isFile() || stamp.text != aar.absolutePath + ':' + aar.lastModified()) {
        dir.deleteDir()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory || !wanted(e.name)) return
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
        dir.mkdirs()
        // aapt (v1) does not know aapt2's <id name="x"/> shorthand
        new File(dir, 'res').listFiles()?.findAll { it.name.startsWith('values') }?.each { vd ->
            vd.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
                def t = f.getText('UTF-8')
                def t2 = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
                // nor a format="..." on a reference to a framework attr (constraintlayout 2.1.4)
                t2 = t2.replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                t2 = t2.replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
                if (t2 != t) f.setText(t2, 'UTF-8')
            }
        }
        // nor a forward reference to an id that only a later view declares (material 1.4.0)
        new File(dir, 'res').listFiles()?.findAll { it.name.startsWith('layout') }?.each { ld ->
            ld.listFiles().findAll { it.name.endsWith('.xml') }.each { f ->
                def t = f.getText('UTF-8')
                def t2 = t.replace('"@id/', '"@+id/')
                if (t2 != t) f.setText(t2, 'UTF-8')
            }
        }
        stamp.text = aar.absolutePath + ':' + aar.lastModified()
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.isFile()) {      // resource-only AAR: give the compilers an empty jar
        classes = new File(dir, 'empty-classes.jar')
        new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = jetify(classes)
    a.artifactHandler = jarHandler

    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '-libs-' + (j.name - '.jar'), a.versionRange,
                a.scope, 'jar', null, jarHandler)
        x.file = j
        x.resolved = true
        extra << x
    }

    // resources/R classes only for AARs packaged into the app (not test-only ones such as androidx.test:monitor)
    if (a.scope in ['compile', 'runtime']) {
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) resArgs << "-S ${res}"
        def manifest = new File(dir, 'AndroidManifest.xml')
        def rtxt = new File(dir, 'R.txt')
        if (manifest.isFile() && rtxt.isFile() && rtxt.length() > 0) {
            def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
            if (pkg) packages << pkg
        }
    }
    log.debug "[aar] ${a.groupId}:${a.artifactId}:${a.version} (${a.scope})"
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)   // gmavenplus:execute resolves test scope = everything
    all.addAll(extra)
    project.resolvedArtifacts = all
}

new File(project.properties['r.dir']).mkdirs()   // aapt -J does not create it
new File(project.build.directory, 'framework').mkdirs()

// "merged" manifest: the app's manifest plus <uses-sdk> (no merge of library manifests)
def src = new File(project.basedir, 'src/main/AndroidManifest.xml').getText('UTF-8')
if (!src.contains('<uses-sdk')) {
    def usesSdk = "\n    <uses-sdk android:minSdkVersion=\"${project.properties['android.minSdk']}\" android:targetSdkVersion=\"${project.properties['android.targetSdk']}\" />"
    src = src.replaceFirst(/(<manifest\b[^>]*>)/, '$1' + java.util.regex.Matcher.quoteReplacement(usesSdk))
}
def merged = new File(project.properties['merged.manifest'])
if (!merged.isFile() || merged.getText('UTF-8') != src) merged.setText(src, 'UTF-8')
project.properties['aapt.lib.res'] = resArgs.join(' ')
project.properties['aapt.extra.packages'] = packages.join(':')
say "aapt --extra-packages ${packages.join(':')}"
