// Build step run by gmavenplus in generate-sources. Maven puts no AAR on a class path, so this
// unpacks each AAR's classes.jar, libs/, res/ and manifest under target/aars, points the artifact at
// its classes.jar, and runs aapt to make R (the app's and each library's) and the resource apk.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def resDirs = []
def packages = []
def extraJars = []

project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(target, "aars/${aar.groupId}.${aar.artifactId}")
    def zip = new ZipFile(aar.file)
    zip.entries().findAll { !it.directory }.each { entry ->
        if (entry.name in ['classes.jar', 'AndroidManifest.xml'] || entry.name.startsWith('res/') || entry.name.startsWith('libs/')) {
            def file = new File(dir, entry.name)
            file.parentFile.mkdirs()
            file.withOutputStream { it << zip.getInputStream(entry) }
        }
    }
    zip.close()

    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        packages << (manifest.text =~ /package="([^"]+)"/)[0][1]
    }
    def res = new File(dir, 'res')
    if (res.exists()) {
        // aapt v1 knows neither the <id name="x"/> shorthand nor API 31's android:lStar.
        res.eachFileRecurse { file ->
            if (file.name.endsWith('.xml') && file.parentFile.name.startsWith('values')) {
                def text = file.text
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                if (fixed != text) {
                    file.text = fixed
                }
            }
        }
        resDirs << res
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        aar.file = classes
        aar.artifactHandler = handler
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def extra = new DefaultArtifact(aar.groupId, "${aar.artifactId}-${jar.name - '.jar'}", aar.version,
                aar.scope, 'jar', null, handler)
        extra.file = jar
        extraJars << extra
    }
}
project.artifacts.addAll(extraJars)

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', "${project.basedir}/src/main/AndroidManifest.xml",
               '-I', project.properties['framework.res'],
               '-J', rDir.path, '-F', "${target}/resources.ap_"]
resDirs.each { command += ['-S', it.path] }
command += ['--extra-packages', packages.unique().join(':')]
def process = command.collect { it.toString() }.execute()
process.consumeProcessOutput(System.out, System.err)
if (process.waitFor() != 0) {
    throw new IllegalStateException('aapt failed')
}
project.addCompileSourceRoot(rDir.path)
